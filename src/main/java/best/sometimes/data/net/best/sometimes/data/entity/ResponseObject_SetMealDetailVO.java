/*
 * Fixes ResponseObject to SetMealDetailVO so the payload type survives at runtime.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.presentation.model.vo.SetMealDetailVO;

public class ResponseObject_SetMealDetailVO
    extends ResponseObject<SetMealDetailVO>
{


}
