/*
 * Writes and reads nested objects through companion classes whose names end in Parcelizer, found
 * by reflection. Writing an object first puts the companion's class name, then lets the
 * companion's static write fill a child; reading takes that name back and calls the companion's
 * static read on a fresh child. Subclasses frame fields through beginField and seekToField, and
 * the field helpers fall back to a default when a field is absent. The three caches keep looked-up
 * classes and methods, and VersionedParcelParcel.createChild hands them to each child so nested
 * objects reuse them.
 */
package versionedparcelable;

import android.os.Parcelable;

import collection.LookupMap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class VersionedParcel {
    
    /**
     * Keyed by the companion class name that readVersionedParcelable reads from the parcel.
     */
    public final LookupMap<String, Method> readMethodCache;
    /**
     * Keyed by the name of the object's own class, not the companion's.
     */
    public final LookupMap<String, Method> writeMethodCache;
    /**
     * Keyed by the object's class name; the values are companion classes loaded without running
     * their static initializers.
     */
    public final LookupMap<String, Class> parcelizerClassCache;
    
    public VersionedParcel(LookupMap<String, Method> readCache,
                           LookupMap<String, Method> writeCache, LookupMap<String, Class> parcelizerCache) {
        readMethodCache = readCache;
        writeMethodCache = writeCache;
        parcelizerClassCache = parcelizerCache;
    }
    

    public abstract void writeByteArray(byte[] val);
    
    public abstract int readInt();
    
    public abstract String readString();
    
    public abstract void writeCharSequence(CharSequence val);
    
    public abstract void beginField(int fieldId);
    
    public abstract CharSequence readCharSequence();
    
    public abstract <T extends Parcelable> T readParcelable();
    
    public abstract boolean readBoolean();
    
    public abstract void writeParcelable(Parcelable val);
    
    public abstract void writeBoolean(boolean val);
    
    public abstract byte[] readByteArray();
    
    public abstract void writeInt(int val);
    

    public abstract VersionedParcelParcel createChild();
    
    public abstract void writeString(String val);
    
    public abstract boolean seekToField(int fieldId);
    
    /**
     * A null name is what writeVersionedParcelable writes for a null object, so null comes back
     * without making a child. Otherwise the child reads the object's fields from where the name
     * ended, and each reflective failure becomes a RuntimeException.
     */
    public final <T extends VersionedParcelable> T readVersionedParcelable() {
        final String name = readString();
        if (name == null) {
            return null;
        } else {
            VersionedParcelParcel reader = createChild();
            try {
                Method method = getReadMethod(name);
                // The read method is static, so the receiver is null; the cast is unchecked, so a
                // wrong type shows up only where the result is used.
                return (T) method.invoke(null, reader);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(
                        "VersionedParcel encountered " + "IllegalAccessException", e);
            } catch (InvocationTargetException e) {
                // Rethrows a runtime failure from the companion's own code unwrapped so callers
                // see the original exception; other causes stay wrapped.
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                }
                throw new RuntimeException(
                        "VersionedParcel encountered " + "InvocationTargetException", e);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(
                        "VersionedParcel encountered " + "NoSuchMethodException", e);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(
                        "VersionedParcel encountered " + "ClassNotFoundException", e);
            }
        }
    }
    
    /**
     * A missing field gives the default, so readIntField(7, 3) on a parcel without field 3 returns
     * 7.
     */
    public final int readIntField(int defaultValue, int fieldId) {
        if (seekToField(fieldId)) {
            return readInt();
        } else {
            return defaultValue;
        }
    }
    
    public final Method getReadMethod(String parcelizable)
            throws IllegalAccessException, NoSuchMethodException, ClassNotFoundException {
        // On a miss, loads the named class with its static initializers run, through this class's
        // loader, and finds its declared read(VersionedParcel).
        Method m = readMethodCache.getOrDefault(parcelizable, null);
        if (m == null) {
            System.currentTimeMillis();
            Class<?> parcelizer =
                    Class.forName(parcelizable, true, VersionedParcel.class.getClassLoader());
            m = parcelizer.getDeclaredMethod("read", VersionedParcel.class);
            readMethodCache.put(parcelizable, m);
        }
        return m;
    }
    

    
    public final <T extends Parcelable> T readParcelableField(T defaultValue, int fieldId) {
        if (seekToField(fieldId)) {
            return readParcelable();
        } else {
            return defaultValue;
        }
    }
    
    /**
     * Opens field fieldId and writes value as its first int; the field stays open until the next
     * beginField closes it.
     */
    public final void writeFieldStart(int value, int fieldId) {
        beginField(fieldId);
        writeInt(value);
    }
    
    public final Class getParcelizerClass(Class<? extends VersionedParcelable> vpClass)
            throws ClassNotFoundException {
        final String name = vpClass.getName();
        Class parcelizerClass = parcelizerClassCache.getOrDefault(name, null);
        if (parcelizerClass == null) {
            // Derives the companion name from the package and simple name, so a class demo.Point
            // maps to demo.PointParcelizer, loaded through that class's own loader without
            // initialization.
            parcelizerClass = Class.forName(
                    String.format("%s.%sParcelizer", vpClass.getPackage().getName(),
                            vpClass.getSimpleName()), false, vpClass.getClassLoader());
            parcelizerClassCache.put(vpClass.getName(), parcelizerClass);
        }
        return parcelizerClass;
    }
    
    public final Method getWriteMethod(Class parcelizable)
            throws IllegalAccessException, NoSuchMethodException, ClassNotFoundException {
        
        final String name = parcelizable.getName();
        Method m = writeMethodCache.getOrDefault(name, null);
        if (m == null) {
            // Looks up write(objectClass, VersionedParcel), so the companion has to declare a
            // write for this exact class.
            Class parcelizer = getParcelizerClass(parcelizable);
            System.currentTimeMillis();
            m = parcelizer.getDeclaredMethod("write", parcelizable, VersionedParcel.class);
            writeMethodCache.put(parcelizable.getName(), m);
        }
        return m;
        
    }
    
    /**
     * A null object writes a null name, which readVersionedParcelable turns back into null.
     * Otherwise the companion's name goes first so the reader can find it, and the companion then
     * writes into a child over the same parcel.
     */
    public final void writeVersionedParcelable(VersionedParcelable val) {
        if (val == null) {
            writeString(null);
            return;
        }
        Class<?> parcelizerClass;
        try {
            parcelizerClass = getParcelizerClass(val.getClass());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(val.getClass().getSimpleName() + " does not have a "
                    + "Parcelizer", e);
        }
        writeString(parcelizerClass.getName());
        VersionedParcelParcel w = createChild();
        try {
            Method m = getWriteMethod(val.getClass());
            m.invoke(null, val, w);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(
                    "VersionedParcel encountered " + "IllegalAccessException", e);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException(
                    "VersionedParcel encountered " + "InvocationTargetException", e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("VersionedParcel encountered " + "NoSuchMethodException", e);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(
                    "VersionedParcel encountered " + "ClassNotFoundException", e);
        }
        // Closes the last field the companion opened, so that field's size header gets filled in.
        w.finishField();
    }
}
