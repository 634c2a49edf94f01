/*
 * Loads every puzzle entry from the bundled XML resource when constructed and serves the entries
 * by position. Parsing walks the pull parser event by event and builds one Item for each item tag
 * from that tag's attributes.
 */
package excess.game.excess;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class List
{
		List(Context context)
		{
			this.context = context;
			list = new ArrayList<>();
			parseXML(context.getResources().getXml(R.xml.data));
		}
		
		public ArrayList<Item> getList ()
		{
			return list;
		}
		
		public Item getItem (int id)
		{
			// An id past the end returns null instead of throwing; negative ids are not checked.
			return (id>=list.size())?null:list.get(id);
		}
		
		public int getSize ()
		{
			return list.size();
		}
		
		private void parseXML (XmlPullParser xpp)
		{
			try
			{
				// A parse or I/O error is printed and ends the walk, leaving the items gathered so
				// far in the list.
				while (xpp.getEventType() != XmlPullParser.END_DOCUMENT)
				{
					switch (xpp.getEventType())
					{
						case XmlPullParser.START_TAG:
							if ("item".equals(xpp.getName()))
							{
								Item item = new Item();
								// Attributes with other names are ignored, and a missing attribute
								// leaves its field at null or 0.
								for (int i = 0; i < xpp.getAttributeCount(); i++)
								{
									if ("word".equals(xpp.getAttributeName(i)))
										item.word = xpp.getAttributeValue(i);
									
									if ("wrong".equals(xpp.getAttributeName(i)))
										item.wrong = Integer.valueOf(xpp.getAttributeValue(i));
									
									if ("img1".equals(xpp.getAttributeName(i)))
										item.img1 = xpp.getAttributeValue(i);
									
									if ("img2".equals(xpp.getAttributeName(i)))
										item.img2 = xpp.getAttributeValue(i);
									
									if ("img3".equals(xpp.getAttributeName(i)))
										item.img3 = xpp.getAttributeValue(i);
									
									if ("img4".equals(xpp.getAttributeName(i)))
										item.img4 = xpp.getAttributeValue(i);
								}
								list.add(item);
							}
							break;
					}
					
					xpp.next();
				}
				
			}
			
			catch (XmlPullParserException e)
			{
				e.printStackTrace();
			}
			
			catch (IOException e)
			{
				e.printStackTrace();
			}
			
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		Context context;
		ArrayList<Item> list;
}
