/*
 * Loads font files from the system fonts folder by name and keeps them in a static map of soft
 * references, so repeated lookups reuse one Typeface until memory pressure lets the collector
 * reclaim it, after which the next call reloads the file.
 */
package com.renrinix.asteroid.guilib;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.Hashtable;

public class FontCache {

	private static final String FONT_FOLDER = "/system/fonts/";

	private static final String TAG = FontCache.class.getSimpleName();

	private static final Hashtable<String, SoftReference<Typeface>> fontCache 
				= new Hashtable<String, SoftReference<Typeface>>();
	
	public static Typeface getFont(Context context, String name)
	{
		synchronized(fontCache)
		{
			Typeface tf = null;

			if(name == null || name.length() < 1)
			{
				Log.w(TAG, "Required font name is null or empty");
			}
			else
			{
				// Names are normalized before lookup, so "Foo" and "Foo.ttf" share the key
				// "Foo.ttf" and both load /system/fonts/Foo.ttf.
				if(!name.endsWith(".ttf"))
				{
					name += ".ttf";
				}

				if((fontCache.get(name) != null) && (fontCache.get(name).get() != null))
				{
					tf = fontCache.get(name).get();
				}
				else
				{
					// load the font from the system fonts folder
					try
					{
						String fontPath = FONT_FOLDER + name;
						tf = Typeface.createFromFile(fontPath);
					}
					catch(Exception e)
					{
						Log.e(TAG, "Font not found in assets/fonts dir");
					}
					if(tf != null)
					{
						fontCache.put(name, new SoftReference<Typeface>(tf));
					}

				}
			}

			return tf;
		}
	}
}
