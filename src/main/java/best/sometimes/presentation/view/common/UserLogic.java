/*
 * Declares an empty class in this package with no fields or methods.
 */
package best.sometimes.presentation.view.common;

public class UserLogic {
}
