/*
 * Concrete ResponseList of String, passable as a class literal for decoding.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponseList;

public class ResponseList_String
    extends ResponseList<String>
{


}
