/*
 * Category record; XmlHelper fills ID and Name with the same text.
 */
package com.dradafen.dietandcaloriestracker.objects;

public class CategoryObject {

	public String ID;
	public String Image;
	public String Name;
	
}
