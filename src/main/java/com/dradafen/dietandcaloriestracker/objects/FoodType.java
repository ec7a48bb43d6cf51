/*
 * Two string tags, custom and general, that tell kinds of food apart.
 */
package com.dradafen.dietandcaloriestracker.objects;

public class FoodType {
	public final static String CUSTOM = "custom";
	public final static String GENERAL = "general";
}
