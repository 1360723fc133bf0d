/*
 * Concrete ResponseList of SystemPhoto, giving Jackson the element type despite erasure.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponseList;
import best.sometimes.presentation.model.vo.SystemPhoto;

public class ResponseList_SystemPhoto
    extends ResponseList<SystemPhoto>
{


}
