/*
 * Data holder for one puzzle read from XML: a hint word, the 1–4 position that counts as the right
 * pick, and four image asset paths.
 */
package excess.game.excess;

public class Item
{
	Item() { }
	
	Item(String word, int wrong, String img1, String img2, String img3, String img4)
	{
		this.word = word;
		this.wrong = wrong;
		this.img1 = img1;
		this.img2 = img2;
		this.img3 = img3;
		this.img4 = img4;
	}
	
	String word;
	int wrong;
	String img1;
	String img2;
	String img3;
	String img4;
}
