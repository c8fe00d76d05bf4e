/*
 * Pairs the comment screen with its presenter: the presenter gets its View through ItemCallback
 * and submits text for a provider or demand id, and the View hears back through showError or
 * reset.
 */
package cn.velbetra.land.ui.comment;

import cn.velbetra.land.events.Event;
import cn.velbetra.land.events.ItemCallback;

/**
 * 评论
 */

public interface CommentContract {

    interface Presenter extends ItemCallback<View> {

        void submitProviderComment(long providerId, String content);

        void submitDemandComment(long demandId, String content);

    }

    interface View extends Event {
        void showError(int code, String message);

        void reset();
    }
}
