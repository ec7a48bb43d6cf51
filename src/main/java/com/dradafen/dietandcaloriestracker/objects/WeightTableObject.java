/*
 * One row of the weight table, with every value kept as read text.
 */
package com.dradafen.dietandcaloriestracker.objects;

public class WeightTableObject {
	public String Age;
	public String Height;
	public String WeightMale;
	public String WeightFemale;
}
