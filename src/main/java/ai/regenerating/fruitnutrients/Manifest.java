/*
 * Holds the package's C2D_MESSAGE permission name as a constant for code to reference.
 */
package ai.regenerating.fruitnutrients;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "ai.regenerating.fruitnutrients.permission.C2D_MESSAGE";
    }
}
