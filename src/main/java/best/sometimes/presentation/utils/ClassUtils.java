/*
 * Looks up the classes that AndroidAnnotations generates next to annotated ones and creates
 * fragments from them, turning reflection failures into IllegalArgumentException.
 */
package best.sometimes.presentation.utils;

import android.support.v4.app.Fragment;

/**
 * Finds the AndroidAnnotations companion ("Name_") of an annotated class by name.
 */
public class ClassUtils {

    public static Class<?> getAAClass(Class<?> clazz) {
        try {
            // Uses the binary name, so a nested class Outer$Inner is looked up as Outer$Inner_.
            return Class.forName(clazz.getName() + "_");
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No generated class for " + clazz.getName(), e);
        }
    }

    public static Fragment getAAFragmentInstance(Class<?> clazz) {
        try {
            // Needs an accessible no-argument constructor. A class that is not a support Fragment
            // throws ClassCastException, which is not wrapped.
            return (Fragment) getAAClass(clazz).newInstance();
        } catch (InstantiationException e) {
            throw new IllegalArgumentException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
