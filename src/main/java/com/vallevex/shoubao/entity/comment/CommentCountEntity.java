/*
 * Holds a comment tally grouped by grade. An outer result wrapper carries a success flag, a
 * numeric code and a message, and its data part holds a record count and a list of grade and cnt
 * pairs. The types are a plain tree of getters and setters with no logic, so each field keeps its
 * Java default (false, 0 or null) until its setter runs.
 */
package com.vallevex.shoubao.entity.comment;

import java.util.List;

/**
 * 等级评论统计的实体类
 */
public class CommentCountEntity {
    private boolean success;
    private int resultCode;
    private String resultMsg;
    private DataEntity data;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private int recordCount;
        /**
         * The setter stores this list and the getter returns it as the same reference, with no
         * copy, so a caller that changes it changes this object. It is null until setResultList
         * runs.
         */
        private List<ResultListEntity> resultList;

        public void setRecordCount(int recordCount) {
            this.recordCount = recordCount;
        }

        public void setResultList(List<ResultListEntity> resultList) {
            this.resultList = resultList;
        }

        public int getRecordCount() {
            return recordCount;
        }

        public List<ResultListEntity> getResultList() {
            return resultList;
        }

        public static class ResultListEntity {
            private int grade;
            private int cnt;

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public void setCnt(int cnt) {
                this.cnt = cnt;
            }

            public int getGrade() {
                return grade;
            }

            public int getCnt() {
                return cnt;
            }
        }
    }
}
