/*
 * Request body for a like; all fields are boxed, so an unset identity stays null, and nothing here
 * checks that one of myId or uniqueCode is filled.
 */
package best.sometimes.presentation.model.form;

/**
 * A like from a user (myId) or a device (uniqueCode) on a target of BaseEnum.TargetType.
 */
public class PraiseForm {
    private Integer myId;
    private Integer targetId;
    /**
     * Takes BaseEnum.TargetType.getValue() directly, e.g. 9 for NOTE.
     */
    private Byte targetType;
    private String uniqueCode;

    public Integer getMyId() {
        return myId;
    }

    public void setMyId(Integer myId) {
        this.myId = myId;
    }

    public Integer getTargetId() {
        return targetId;
    }

    public void setTargetId(Integer targetId) {
        this.targetId = targetId;
    }

    public Byte getTargetType() {
        return targetType;
    }

    public void setTargetType(Byte targetType) {
        this.targetType = targetType;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }
}
