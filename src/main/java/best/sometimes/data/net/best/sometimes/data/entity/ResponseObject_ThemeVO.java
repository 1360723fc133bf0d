/*
 * Binds ResponseObject to ThemeVO. ThemeApi_.getThemeDetail decodes responses into it.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponseObject;
import best.sometimes.presentation.model.vo.ThemeVO;

public class ResponseObject_ThemeVO
    extends ResponseObject<ThemeVO>
{


}
