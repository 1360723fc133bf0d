/*
 * Concrete ResponseObject whose payload is decoded as an untyped Object.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponseObject;

public class ResponseObject_Object
    extends ResponseObject<Object>
{


}
