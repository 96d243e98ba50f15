// Stand-in for the Google Mobile Ads SDK, which is not served here: see FullScreenAd for what it does.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest
{
	private final Set<String> keywords;

	private AdRequest(final Set<String> keywords)
	{
		this.keywords = keywords;
	}

	public Set<String> getKeywords()
	{
		return Collections.unmodifiableSet(keywords);
	}

	public static class Builder
	{
		private final Set<String> keywords = new LinkedHashSet<>();

		public Builder addKeyword(final String keyword)
		{
			keywords.add(keyword);
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest(new LinkedHashSet<>(keywords));
		}
	}
}
