package com.vallevex.shoubao.entity.comment;

/**
 * 评论列表. The comment screen only keeps lists of its rows; it reads no field of them.
 */
public class CommentListEntity {
    public static class DataEntity {
        public static class ResultListEntity {
        }
    }
}
