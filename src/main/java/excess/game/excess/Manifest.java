/*
 * Declares one permission name string constant under this package's name.
 */
package excess.game.excess;

public final class Manifest
{
	
	public static final class permission
	{
		
		public static final String C2D_MESSAGE = "excess.game.excess.permission.C2D_MESSAGE";
	}
}
