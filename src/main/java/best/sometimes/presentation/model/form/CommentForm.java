/*
 * Request body for posting a comment; all four fields are boxed, so unset ones stay null rather
 * than 0.
 */
package best.sometimes.presentation.model.form;

/**
 * A comment posted by a user on a target (targetId of BaseEnum.TargetType targetType).
 */
public class CommentForm {
    private Integer userId;
    private Integer targetId;
    /**
     * Takes BaseEnum.TargetType.getValue() directly, both being Byte.
     */
    private Byte targetType;
    /**
     * Sent as given; no length or empty check here.
     */
    private String content;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
