/*
 * String codes for the edit and delete actions.
 */
package com.dradafen.dietandcaloriestracker.objects;

public class ActionType {
	
	public final static String EDIT = "edit";
	public final static String DELETE = "del";

}
