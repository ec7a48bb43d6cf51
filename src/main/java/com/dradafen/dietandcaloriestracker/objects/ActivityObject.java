/*
 * Holder pairing a display name with an integer ID.
 */
package com.dradafen.dietandcaloriestracker.objects;

public class ActivityObject {
	
	public String Name;
	public int ID;

}
