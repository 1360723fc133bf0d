/*
 * Declares reading a single note, paging through the user's own notes and posting a new note. Each
 * operation has its own callback type.
 */
package best.sometimes.domain.repository;

import best.sometimes.data.entity.Pager;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.model.vo.NoteVO;

import java.util.List;

import org.springframework.util.MultiValueMap;

public interface NoteRepository {

    /**
     * The detail callback type is named NodeDetailCallback and delivers a single NoteVO.
     */
    void getNoteDetail(int id, NodeDetailCallback cb);

    void getMyNotes(Pager pager, NotesCallback cb);

    /**
     * 发送笔记
     *
     * @param formData
     * @param cb
     */
    void postNote(MultiValueMap<String, Object> formData, PostNoteCallback cb);

    /**
     * Receives one page of the user's notes, as selected by the Pager passed to getMyNotes.
     */
    public interface NotesCallback {

        void onDataLoaded(List<NoteVO> noteVOs);

        void onError(ErrorBundle errorBundle);

    }

    public interface NodeDetailCallback {

        void onDataLoaded(NoteVO noteVO);

        void onError(ErrorBundle errorBundle);

    }

    /**
     * After posting, the created note is delivered as a NoteVO.
     */
    public interface PostNoteCallback {

        void onPostSuccess(NoteVO noteVO);

        void onError(ErrorBundle errorBundle);

    }

}
