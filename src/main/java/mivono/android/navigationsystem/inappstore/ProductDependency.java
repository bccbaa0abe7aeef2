/*
 * Read-only link to another product, with flags for whether it is required, preselected or hidden,
 * each defaulting to false.
 */
package mivono.android.navigationsystem.inappstore;

public class ProductDependency
{
	private ProductImpl product;
	private boolean isRequired = false;
	private boolean isCheckedByDefault = false;
	private boolean isHidden = false;

	public Product getProduct()
	{
		return product;
	}

	public boolean isRequired()
	{
		return isRequired;
	}

	public boolean isCheckedByDefault()
	{
		return isCheckedByDefault;
	}

	public boolean isHidden()
	{
		return isHidden;
	}
};
