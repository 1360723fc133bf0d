/*
 * Concrete ResponseObject with a String payload, passable as a class literal.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponseObject;

public class ResponseObject_String
    extends ResponseObject<String>
{


}
