/*
 * Domain type for a set meal; it declares no fields or methods.
 */
package best.sometimes.domain;

public class SetMeal {

}
