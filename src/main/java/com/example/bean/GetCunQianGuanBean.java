/*
 * Holds one weekly total as a string, read through its getter.
 */
package com.example.bean;

public class GetCunQianGuanBean
{
	public String this_week_total;

	public String getThis_week_total()
	{
		return this_week_total;
	}
	
}
