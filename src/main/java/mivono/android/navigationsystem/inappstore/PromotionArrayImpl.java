/*
 * Promotion list backed by a native object: each accessor passes the pointer held by
 * NativePointerHolder to a matching native method.
 */
package mivono.android.navigationsystem.inappstore;

import mivono.android.navigationsystem.internal.NativePointerHolder;

public class PromotionArrayImpl extends NativePointerHolder implements PromotionArray
{
	protected PromotionArrayImpl(long nativePointer) { super(nativePointer); }
	/**
	 * isWeak is passed unchanged to NativePointerHolder.
	 */
	protected PromotionArrayImpl(long nativePointer, boolean isWeak) { super(nativePointer, isWeak); }

	public int size() { return size(getNativePointer()); }
	/**
	 * The index is forwarded without any bounds check in Java.
	 */
	public Promotion get(int index) { return get(getNativePointer(), index); }

	protected native void destroy(long nativePointer);

	private native int size(long nativePointer);
    private native Promotion get(long nativePointer, int index);
}
