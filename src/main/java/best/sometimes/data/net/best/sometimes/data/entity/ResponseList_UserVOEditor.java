/*
 * Fixes ResponseList to UserVOEditor elements for use as a class literal.
 */
package best.sometimes.data.net.best.sometimes.data.entity;

import best.sometimes.data.entity.ResponseList;
import best.sometimes.presentation.model.vo.UserVOEditor;

public class ResponseList_UserVOEditor
    extends ResponseList<UserVOEditor>
{


}
