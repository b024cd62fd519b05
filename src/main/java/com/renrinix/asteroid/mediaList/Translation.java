package com.renrinix.asteroid.mediaList;

import java.util.Objects;

/**
 * The list texts in the user's language: the "all" row, an empty name and the root title. A text
 * not set reads as the default its getter is given.
 */
public class Translation
{
	private String mTextAll;
	private String mTextEmpty;
	private String mTextRoot;

	public void setTextAll(String text)
	{
		mTextAll = text;
	}

	public void setTextEmpty(String text)
	{
		mTextEmpty = text;
	}

	public void setTextRoot(String text)
	{
		mTextRoot = text;
	}

	public String getTextAll(String defaultText)
	{
		return mTextAll != null ? mTextAll : defaultText;
	}

	public String getTextEmpty(String defaultText)
	{
		return mTextEmpty != null ? mTextEmpty : defaultText;
	}

	public String getTextRoot(String defaultText)
	{
		return mTextRoot != null ? mTextRoot : defaultText;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof Translation)) {
			return false;
		}
		Translation t = (Translation) o;
		return Objects.equals(mTextAll, t.mTextAll) && Objects.equals(mTextEmpty, t.mTextEmpty)
				&& Objects.equals(mTextRoot, t.mTextRoot);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(mTextAll, mTextEmpty, mTextRoot);
	}
}
