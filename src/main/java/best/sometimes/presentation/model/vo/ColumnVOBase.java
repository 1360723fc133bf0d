/*
 * Holds the fields shared by a column's list entry and its detail view, which extends it. The
 * fields are protected so the subclass can reach them directly. Jackson maps it to and from JSON
 * through the getters and setters and ignores unknown properties.
 */
package best.sometimes.presentation.model.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// 专栏基本信息，列表与详情共用
@JsonIgnoreProperties(ignoreUnknown = true)
public class ColumnVOBase implements Serializable {
    protected Integer id;  //专栏id
    protected String title;  //标题
    protected String url;  //文章页地址
    protected PhotoVO photo;  //封面图
    /**
     * authorName is a separate string from the author object, and nothing here keeps the two in
     * step, so either can be set without the other.
     */
    protected String authorName;  //作者名
    protected UserVOEditor author;  //作者
    /**
     * Stored as text that is already formatted; this class neither parses nor checks it.
     */
    protected String createdTime;  //发布时间 yyyy-MM-dd
    protected Integer commentNum;  //评论数
    /**
     * praiseFlag and praiseId are set separately, and neither setter touches the other; both stay
     * null until set.
     */
    protected Boolean praiseFlag;  //当前用户是否已赞
    protected Integer praiseId;  //当前用户的赞id，取消赞时用
    /**
     * The getter returns the stored ShareVO itself, so edits made through it change this object's
     * share data.
     */
    protected ShareVO shareVO;  //分享信息

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public PhotoVO getPhoto() {
        return photo;
    }

    public void setPhoto(PhotoVO photo) {
        this.photo = photo;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public UserVOEditor getAuthor() {
        return author;
    }

    public void setAuthor(UserVOEditor author) {
        this.author = author;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public Integer getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public Boolean getPraiseFlag() {
        return praiseFlag;
    }

    public void setPraiseFlag(Boolean praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    public Integer getPraiseId() {
        return praiseId;
    }

    public void setPraiseId(Integer praiseId) {
        this.praiseId = praiseId;
    }

    public ShareVO getShareVO() {
        return shareVO;
    }

    public void setShareVO(ShareVO shareVO) {
        this.shareVO = shareVO;
    }
}
