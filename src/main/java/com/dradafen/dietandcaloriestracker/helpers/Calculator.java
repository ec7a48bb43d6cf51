package com.dradafen.dietandcaloriestracker.helpers;

public class Calculator {

    private UnitsConverter _unitsConverter = new UnitsConverter();

    /**
     * Converts imperial inputs to metric and delegates. A height or weight that is not positive
     * after conversion gives 0.
     */
    public float calculateCaloriesPerDay (float heightFeet, float heightInch, int age, float currentWeightPound, float targetWeightPound, int activity) {

        // convert foots to centimeters and inches to centimeters
        float heightCM = _unitsConverter.ConvertFeetToCm(heightFeet) + _unitsConverter.ConvertInchesToCm(heightInch);
        // convert current and target weights (pounds to kg)
        float currentWeightKG = _unitsConverter.ConvertPoundsToKg(currentWeightPound);
        float targetWeightKG = _unitsConverter.ConvertPoundsToKg(targetWeightPound);

        return calculateCaloriesPerDay(heightCM, age, currentWeightKG, targetWeightKG, activity);
    }

    /**
     * All five inputs must be positive, or the method returns 0 instead of a calorie figure. For
     * example, 170 cm, age 30, current 70 kg, target 60 kg and activity 2 give a basal value of
     * 655 + 258 + 799 - 141 = 1571. Activity adds 30% (471.3), the deficit is 7 * 70 = 490, and
     * the result is 1552.3.
     */
    public float calculateCaloriesPerDay (float heightCM, int age, float currentWeightKG, float targetWeightKG, int activity) {
        float Result = 0;
        if (heightCM > 0 && age > 0 && currentWeightKG > 0 && targetWeightKG > 0 && activity > 0)
        {
            // активность в процентах
            int activityPercent = 0;
            // An activity above 5 leaves the percentage at 0, so the result is just the basal
            // value minus the deficit.
            switch (activity) {
                case 1: activityPercent = 20;
                    break;
                case 2: activityPercent = 30;
                    break;
                case 3: activityPercent = 40;
                    break;
                case 4: activityPercent = 50;
                    break;
                case 5: activityPercent = 60;
                    break;
            }

            // базальный обмен веществ (ИОВ)
            float IMT = (float)(655 + ( 4.3 * targetWeightKG ) + ( 4.7 * heightCM ) - ( 4.7 * age ));

            // Активность, %
            float percValue = activityPercent*IMT/100;

            // Дефицит массы
            float deficit = (float)(2 * 3.5 * currentWeightKG);
            		/*Дефицит массы,  Ккал. = 2,0// значение, в зависимости от образа жизни
            		X 3,5  // значение, в зависимости от активности
            		X Т (вес текущий, кг)*/

            // Суточное потребление колорий = ИОВ + Активность (%) - Дефицит массы
            Result = IMT + percValue - deficit;
        }

        return Result;
    }

    /**
     * Only height is imperial here; maxWeightKG stays in kilograms and only the result is
     * converted to pounds. A 0 result stays 0.
     */
    public float calculateNormalWeight (float heightFeet, float heightInch, int age, float maxWeightKG) {

        // convert foots to centimeters and inches to centimeters
        float heightCM = _unitsConverter.ConvertFeetToCm(heightFeet) + _unitsConverter.ConvertInchesToCm(heightInch);

        float weight = calculateNormalWeight(heightCM, age, maxWeightKG);
        return _unitsConverter.ConvertKgToPounds(weight);
    }

    /**
     * Averages the given maximum with a minimum derived from height. For example, 170 cm gives a
     * minimum of 170 - 100 - 10 = 60, and a maximum of 80 gives 70. Any input that is not positive
     * gives 0.
     */
    public float calculateNormalWeight (float heightCM, int age, float maxWeightKG) {
        float result = 0;
        if (heightCM > 0 && age > 0 && maxWeightKG > 0) {
            float minWeight = heightCM - 100 - ((heightCM - 150) / 2);
            result = (maxWeightKG + minWeight) / 2;
        }
        return result;
    }

}
