/*
 * Read-only view of one store promotion, combining display text and banner with product flags and
 * its target URL.
 */
package mivono.android.navigationsystem.inappstore;

import java.net.URL;

public interface Promotion
{
	int getPriority();
	boolean isFree();
	boolean isNew();
	float getRating();
	boolean hasUpdate();
	String getProductId();
	String getTitle();
	String getText();
	String getPrice();
	String getBannerUrl();
	URL	getUrl();
}
