/*
 * Indexed, read-only sequence of promotions accessed by size and position.
 */
package mivono.android.navigationsystem.inappstore;

public interface PromotionArray
{
	int size();
	Promotion get (int index);
}
