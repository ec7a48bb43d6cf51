/*
 * Converts between metric and imperial units for height, weight and food amounts using fixed
 * factors: 30.48 cm per foot, 2.54 cm per inch, 0.45359237 kg per pound and 28.3495231 g per
 * ounce. Each pair multiplies one way and divides the other, computing in double and narrowing the
 * result to float.
 */
package com.dradafen.dietandcaloriestracker.helpers;

public class UnitsConverter {

    // 1 cm == 0,03280839895013 feet
    public float ConvertFeetToCm(float feet) {
        return (float)(feet * 30.48);
    }

    public float ConvertCmToFeet(float cm) {
        return (float)(cm / 30.48);
    }

    // 1 cm == 0,3937 inch
    public float ConvertInchesToCm(float inch) {
        return (float)(inch * 2.54);
    }

    public float ConvertCmToInches(float cm) {
        return (float)(cm / 2.54);
    }

    public float ConvertFeetAndInchesToCm(float feet, float inch) {
        return this.ConvertFeetToCm(feet) + this.ConvertInchesToCm(inch);
    }

    /**
     * Both parts are truncated, not rounded: 180 cm gives 5 feet (152.4 cm), leaving 27.6 cm,
     * which is 10.87 inches, so the result is {5, 10}.
     */
    public int[] ConvertCmToFeetAndInches(float cm) {


        int[] feet_and_inches = new int[2];
        int feet = (int)ConvertCmToFeet(cm);
        float cm_in_feet = ConvertFeetToCm(feet);
        float cm_delta = cm - cm_in_feet;
        int inches = (int)ConvertCmToInches(cm_delta);

        feet_and_inches[0] = feet;
        feet_and_inches[1] = inches;

        return feet_and_inches;
    }

    public float ConvertPoundsToKg(float pounds) {
        return (float)(pounds * 0.45359237);
    }

    public float ConvertKgToPounds(float kg) {
        return (float)(kg / 0.45359237);
    }

    // 1 ounce = 28.3495231 grams
    public float ConvertOuncesToGrams(float ounces) {
        return (float)(ounces * 28.3495231);
    }

    public float ConvertGramsToOunces(float grams) {
        return (float)(grams / 28.3495231);
    }
}
