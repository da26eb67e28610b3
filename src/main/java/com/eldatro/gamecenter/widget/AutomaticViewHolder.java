/*
 * Fills View fields marked with the Res annotation from a root view, using reflection. Each
 * constructor gets a root view, either passed in or inflated, and then runs init. init walks from
 * the runtime class up through each superclass, stopping before AutomaticViewHolder. For each
 * marked field it resolves the id, finds the view under the root and assigns it. A wrong field
 * type, an unknown name or a missing view throws IllegalViewHolderException.
 */
package com.eldatro.gamecenter.widget;

import android.view.LayoutInflater;
import android.view.View;

import com.alsatec.gchelper.R;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * <p>
 * Title: AutomaticViewHolder.java
 * </p>
 * <p>
 * Description: 自动从xml布局中获取指定的接纳器的引用。使用Res注解指定。
 * </p>
 * <p>
 * 同时，该类也支持子类，即子类中提供的控件引用由父类加载。即当new
 * 一个子类时，初始化的是父类中定义的控件和子类中定义的控件。
 * </p>
 * 
 * 接纳器（ViewHolder）<br>
 * 对拥有的控件通过反射进行初始化 1、该类自动解析子类的布局，填充子类定义的接纳字段<br>
 * 2、使用Res标记-接纳字段必须使用的标记<br>
 * 3、字段的类型可以是View或其子类<br>
 */
public class AutomaticViewHolder {

	protected View root;

	/**
	 * init runs inside this constructor, before a subclass's own field initializers. An explicit
	 * initializer on a Res field, even = null, would overwrite the injected view, so such fields
	 * must have none.
	 */
	public AutomaticViewHolder(View t) {
		this.root = t;
		if (this.root == null)
			throw new NullPointerException("root view is null ! ");
		init();
	}

	public AutomaticViewHolder(LayoutInflater inflater, int layoutId) {
		// Inflating with a null parent means the root gets no layout params from a container.
		root = inflater.inflate(layoutId, null);
		if (root == null)
			throw new NullPointerException("can not find layout by id : "
					+ layoutId);
		init();
	}

	public View getRootView() {
		return root;
	}

	/**
	 * The cast is unchecked, so a wrong target type fails with ClassCastException where the result
	 * is assigned, not here.
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V findViewById(int id) {
		return (V) root.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V findViewById(View view, int id) {
		return (V) view.findViewById(id);
	}

	@SuppressWarnings("rawtypes")
	private void init() {
		Class c = this.getClass();
		// Fields declared on AutomaticViewHolder itself are never scanned.
		while (c != AutomaticViewHolder.class) {
			Field[] fields = c.getDeclaredFields();
			for (Field f : fields) {
				Annotation annotation = f.getAnnotation(Res.class);
				if (annotation == null)
					continue;
				// 该字段不继承View类，不符合规定
				if (!View.class.isAssignableFrom(f.getType()))
					throw new IllegalViewHolderException();
				try {
					Res r = ((Res) annotation);
					int id = r.value();
					// 若没有使用Res标注id，则自动根据字段名称在R.id中去进行查找。
					// 如果查找不到，则报错
					if (id == -1) {
						try {
							Field field = R.id.class
									.getField(f.getName());
							field.setAccessible(true);
							id = field.getInt(null);
						} catch (NoSuchFieldException e) {
							throw new IllegalViewHolderException(
									"该layout中不存在名为: " + f.getName()
											+ " 的id，你可以指定一个id（推荐）或使用与id相同的字段名");
						}
					}

					// 布局中找不到该id对应的控件时报错
					View view = findViewById(id);
					if (view == null)
						throw new IllegalViewHolderException(
								"该layout中不存在id: " + r.value() + "("
										+ f.getName() + ")");

					// Needed for private fields. An IllegalAccessException in this block is only
					// printed, and the field stays unset.
					f.setAccessible(true);
					try {
						f.set(this, view);
					} catch (IllegalArgumentException ex) {
						throw new IllegalViewHolderException(
								"字段类型不匹配 :" + f.getName() + "  字段声明类型："
										+ f.getType().getName()
										+ ",  layout定义类型："
										+ String.valueOf(view.getClass()));
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			c = c.getSuperclass();
		}
	}

	/**
	 * 在使用ViewHolder过程中对所使用的字段进行检查时，若发现问题，则抛出该异常
	 */
	public static class IllegalViewHolderException extends RuntimeException {

		IllegalViewHolderException(String detailMessage) {
			super(detailMessage);
		}

		IllegalViewHolderException() {
			super(
					"使用Res标记字段应确保使用正确的类型，必须是View或其子类型，并且确保layout文件使用的控件是该字段的类型或该字段的子类型！");
		}

	}

	/**
	 * 字段标记注释，标记该字段回填layout资源id
	 */
	@Documented
	@Retention(RetentionPolicy.RUNTIME)
	@Target({ ElementType.FIELD })
	public @interface Res {
		/**
		 * 回填的资源id，-1 表示按字段名查找
		 */
		int value() default -1;
	}

}
