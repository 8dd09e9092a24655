/*
 * Carries a list of records under the usual success flag, result code and message. Each DataEntity
 * row is Serializable and can only be built through its five-argument constructor, which fills
 * every field except memberBankAccountId. That id stays 0 until setMemberBankAccountId runs. Rows
 * override toString to print all six fields in a fixed bracketed form, while the outer list
 * wrapper itself is not Serializable.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

import java.io.Serializable;
import java.util.List;

public class BankAccountInfoListEntity {

    private boolean success;
    private int resultCode;
    private String resultMsg;

    /**
     * Null until setData; the list is returned as-is, so edits through getData alter this entity's
     * own list.
     */
    private List<DataEntity> data;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setData(List<DataEntity> data) {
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

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Declared static, so serializing a row does not need or pull in an outer instance; all its
     * fields are int or String, both serializable.
     */
    public static class DataEntity implements Serializable {
        private int memberBankAccountId;
        private String subBranchName;
        private int bankId;
        private String accountName;
        private String memberBankAccountNumber;
        private String bankName;

        /**
         * Being the only constructor, it removes the implicit no-argument one, so new DataEntity()
         * does not compile. The parameter order differs from the field order, so callers must pass
         * subBranchName first and bankName last.
         */
        public DataEntity(String subBranchName, int bankId, String accountName,
                          String memberBankAccountNumber, String bankName) {
            this.bankName = bankName;
            this.accountName = accountName;
            this.bankId = bankId;
            this.subBranchName = subBranchName;
            this.memberBankAccountNumber = memberBankAccountNumber;
        }
        /**
         * Example: a row built with ("SB", 3, "AN", "123", "BN") and no id set prints
         * DataEntity:[memberBankAccountId:0,subBranchName:SB,bankId:3,accountName:AN,memberBankAccountNumber:123,bankName:BN];
         * a null string appears as the text null.
         */
        @Override
        public String toString() {
            return "DataEntity:[memberBankAccountId:"+memberBankAccountId+",subBranchName:"+subBranchName+
                    ",bankId:"+bankId+",accountName:"+accountName+",memberBankAccountNumber:"+memberBankAccountNumber
                    +",bankName:"+bankName+"]";
        }
        public void setSubBranchName(String subBranchName) {
            this.subBranchName = subBranchName;
        }

        public void setBankId(int bankId) {
            this.bankId = bankId;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public void setMemberBankAccountNumber(String memberBankAccountNumber) {
            this.memberBankAccountNumber = memberBankAccountNumber;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public int getMemberBankAccountId() {
            return memberBankAccountId;
        }

        public void setMemberBankAccountId(int memberBankAccountId) {
            this.memberBankAccountId = memberBankAccountId;
        }

        public String getSubBranchName() {
            return subBranchName;
        }

        public int getBankId() {
            return bankId;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getMemberBankAccountNumber() {
            return memberBankAccountNumber;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
