package mivono.android.navigationsystem.inappstore;

/**
 * The store's account holder, as the native store reports it with getUserInfo(); fields are filled
 * by native code.
 */
public class UserInfo
{
	private String firstName;
	private String lastName;
	private String avatar;

	public String getFirstName()
	{
		return firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	/** Path or URL of the user's picture */
	public String getAvatar()
	{
		return avatar;
	}
}
