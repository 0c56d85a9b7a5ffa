/*
 * Carries no fields or behaviour; only a no-argument constructor exists.
 */
package cn.garrenix.jtbang.viewmodel;

public class NullRes
{
	public NullRes()
	{
		super();
	}
}
