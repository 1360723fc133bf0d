/*
 * Concrete ResponsePagerList of WebComment, usable as a class literal for JSON binding.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.presentation.model.vo.WebComment;

public class ResponsePagerList_WebComment
    extends ResponsePagerList<WebComment>
{


}
