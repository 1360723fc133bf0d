/*
 * Binds ResponsePagerList to ThemeListVO. ThemeApi_.getThemes decodes its response into it.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.presentation.model.vo.ThemeListVO;

public class ResponsePagerList_ThemeListVO
    extends ResponsePagerList<ThemeListVO>
{


}
