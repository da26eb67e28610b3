/*
 * Stand-in for the renamed Gson's TypeToken: callers subclass it as
 * "class XTypeToken extends TypeToken<List<X>> {}" and call new XTypeToken().getType() to get the
 * full generic type for Gson.fromJson/toJson.
 */
package com.google.sndajson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeToken<T> {

    private final Type type;

    protected TypeToken() {
        type = findTypeArgument(getClass());
    }

    /** The type argument T given by the subclass, e.g. List<Account>. */
    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return type.toString();
    }

    private static Type findTypeArgument(Class<?> subclass) {
        Class<?> current = subclass;
        while (current != null && current.getSuperclass() != TypeToken.class) {
            current = current.getSuperclass();
        }
        if (current != null) {
            Type superType = current.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
        }
        throw new IllegalStateException(subclass.getName() + " must extend TypeToken with a type argument");
    }
}
