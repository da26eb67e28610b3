package com.eldatro.gamecenter.adapter;

/**
 * 空视图的Holder
 */
class EmptyViewHolder {
  
}
