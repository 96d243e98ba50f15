// Stand-in for the game engine's native callbacks, which the engine implements over JNI and which are
// not rebuilt here: a Robolectric shadow of FirebaseAdMobHelper that records, in order, each of the
// five native calls with its callback handle and every argument (an object result as the handle it is).
package com.bridato.firebasefeatures;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.bridato.firebasefeatures.FirebaseAdMobHelper")
public class ShadowFirebaseAdMobHelper
{
	/** One native call as the engine received it. */
	public record Call(String method, long callback, List<Object> args)
	{
		@Override
		public String toString()
		{
			return method + "(" + callback + ") " + args;
		}
	}

	public static final List<Call> calls = new ArrayList<>();

	private static void record(final String method, final long callback, final Object... args)
	{
		calls.add(new Call(method, callback, Arrays.asList(args)));
	}

	@Implementation
	protected static void nativeBoundingBoxCallback(final long callback, final int x, final int y, final int width, final int height, final boolean bOneShot)
	{
		record("nativeBoundingBoxCallback", callback, x, y, width, height, bOneShot);
	}

	@Implementation
	protected static void nativeCallback(final long callback, final boolean bOneShot)
	{
		record("nativeCallback", callback, bOneShot);
	}

	@Implementation
	protected static void nativeErrorCallback(final long callback, final int errorCode, final String resultString, final boolean bOneShot)
	{
		record("nativeErrorCallback", callback, errorCode, resultString, bOneShot);
	}

	@Implementation
	protected static void nativeObjectCallback(final long callback, final Object result, final int errorCode, final String resultString, final boolean bOneShot)
	{
		record("nativeObjectCallback", callback, result, errorCode, resultString, bOneShot);
	}

	@Implementation
	protected static void nativePaidCallback(final long callback, final String currencyCode, final int precisionType, final long valueMicros, final boolean bOneShot)
	{
		record("nativePaidCallback", callback, currencyCode, precisionType, valueMicros, bOneShot);
	}
}
