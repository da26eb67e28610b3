/*
 * Base for the model lists: each subclass owns its backing list and implements size, get,
 * appendAll and clear, while this class holds the total row count.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public abstract class IList<I extends IItem> implements Serializable {
	/**
	 * Gson fills this from the "total-rows" key; some subclasses expose it through getTotalRow and
	 * setTotalRow.
	 */
	@SerializedName("total-rows")
	public int totalSize;

	public abstract int size();

	public abstract I get(int position);

	public void repalceAll(List<I> list) {
	}

	public abstract void appendAll(List<I> list);

	public abstract void clear();

}
