/*
 * Holds a voucher-list result as mutable data: an outer object with a success flag, code, message
 * and a DataEntity holding a record count and a list of ResultListEntity rows. Rows also implement
 * Android's Parcelable, so one row can be written to a Parcel and rebuilt from it. writeToParcel
 * and the Parcel constructor form a pair that must handle the same fields in the same order with
 * the same types. CREATOR is the entry point Android uses to call that constructor. The outer
 * types do not implement Parcelable, so only rows or row arrays travel this way.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyVoucherListEntity {

    private DataEntity data;
    private boolean success;
    private int resultCode;
    private String resultMsg;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public DataEntity getData() {
        return data;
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

    public static class DataEntity {

        private int recordCount;
        /**
         * Returned by reference and null until set; recordCount beside it is not checked against
         * the list size.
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

        /**
         * Unlike the outer types, rows are Parcelable; the only declared constructor takes a
         * Parcel, so the class has no no-argument constructor and new rows come from CREATOR or
         * from code that can reach this protected constructor.
         */
        public static class ResultListEntity implements Parcelable {

            /**
             * Field declaration order differs from the Parcel order used below; the Parcel order,
             * starting with userule, is the one that fixes the Parcel layout.
             */
            private String consumeCode;
            private String qrCodeurl;
            private int payway;
            private int productId;
            /**
             * integral is an int while originalIntegral is a String, so the two go through the
             * Parcel with writeInt and writeString respectively, and this class never compares
             * them.
             */
            private int integral;
            private String businessid;
            private String price;
            private String originalPrice;
            private String productsmallurl;
            private String productTitle;
            private String name;
            private String productName;
            private String productunit;
            private String usetime;
            private String productBigurl;
            private String originalIntegral;
            private String userule;
            private String usedate;
            private String cdate;
            /**
             * cdate is the seventeenth of the 19 values in the Parcel layout, after
             * originalIntegral and before qrCodeurl; moving only its read or only its write would
             * shift every later field.
             */
            public void setCdate(String cdate){
                this.cdate=cdate;
            }
            public String getCdate(){
                return cdate;
            }
            public void setConsumeCode(String consumeCode) {
                this.consumeCode = consumeCode;
            }

            public void setQrCodeurl(String qrCodeurl) {
                this.qrCodeurl = qrCodeurl;
            }

            public void setPayway(int payway) {
                this.payway = payway;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public void setIntegral(int integral) {
                this.integral = integral;
            }

            public void setBusinessid(String businessid) {
                this.businessid = businessid;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public void setProductsmallurl(String productsmallurl) {
                this.productsmallurl = productsmallurl;
            }

            public void setProductTitle(String productTitle) {
                this.productTitle = productTitle;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setProductunit(String productunit) {
                this.productunit = productunit;
            }

            public void setUsetime(String usetime) {
                this.usetime = usetime;
            }

            public void setUsedate(String usedate) {
                this.usedate = usedate;
            }

            public void setProductBigurl(String productBigurl) {
                this.productBigurl = productBigurl;
            }

            public void setOriginalIntegral(String originalIntegral) {
                this.originalIntegral = originalIntegral;
            }

            public void setUserule(String userule) {
                this.userule = userule;
            }

            public String getConsumeCode() {
                return consumeCode;
            }

            public String getQrCodeurl() {
                return qrCodeurl;
            }

            public int getPayway() {
                return payway;
            }

            public int getProductId() {
                return productId;
            }

            public int getIntegral() {
                return integral;
            }

            public String getBusinessid() {
                return businessid;
            }

            public String getPrice() {
                return price;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public String getProductsmallurl() {
                return productsmallurl;
            }

            public String getProductTitle() {
                return productTitle;
            }

            public String getName() {
                return name;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductunit() {
                return productunit;
            }

            public String getUsetime() {
                return usetime;
            }

            public String getUsedate() {
                return usedate;
            }

            public String getProductBigurl() {
                return productBigurl;
            }

            public String getOriginalIntegral() {
                return originalIntegral;
            }

            public String getUserule() {
                return userule;
            }


            /**
             * Rebuilds a row by reading values in exactly the order writeToParcel wrote them: a
             * Parcel keeps no field names, so each read takes the next value in sequence. If, say,
             * payway were read before productBigurl, payway would take a string slot and every
             * following field would be misaligned. All 19 fields are restored, three with readInt
             * and sixteen with readString.
             */
            protected ResultListEntity(Parcel in) {
                userule = in.readString();
                consumeCode = in.readString();
                productBigurl = in.readString();
                // These three int reads mirror the three writeInt calls; changing the type of
                // payway, productId or integral means changing both sides together.
                payway = in.readInt();
                productId = in.readInt();
                integral = in.readInt();
                businessid = in.readString();
                price = in.readString();
                originalPrice = in.readString();
                productsmallurl = in.readString();
                productTitle = in.readString();
                name = in.readString();
                usetime = in.readString();
                productunit = in.readString();
                usedate = in.readString();
                originalIntegral = in.readString();
                cdate = in.readString();
                qrCodeurl = in.readString();
                productName = in.readString();
            }

            /**
             * Returns 0 because the row holds only strings and ints, so no special contents such
             * as file descriptors are flagged.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(userule);
                dest.writeString(consumeCode);
                dest.writeString(productBigurl);
                dest.writeInt(payway);
                dest.writeInt(productId);
                dest.writeInt(integral);
                dest.writeString(businessid);
                dest.writeString(price);
                dest.writeString(originalPrice);
                dest.writeString(productsmallurl);
                dest.writeString(productTitle);
                dest.writeString(name);
                dest.writeString(usetime);
                dest.writeString(productunit);
                dest.writeString(usedate);
                dest.writeString(originalIntegral);
                dest.writeString(cdate);
                dest.writeString(qrCodeurl);
                dest.writeString(productName);
            }

            /**
             * Android looks up this public static final CREATOR field to rebuild rows;
             * createFromParcel delegates to the Parcel constructor, and newArray returns an array
             * of the given size whose slots are all null.
             */
            public static final Parcelable.Creator<ResultListEntity> CREATOR = new Parcelable.Creator<ResultListEntity>() {
                @Override
                public ResultListEntity createFromParcel(Parcel in) {
                    return new ResultListEntity(in);
                }

                @Override
                public ResultListEntity[] newArray(int size) {
                    return new ResultListEntity[size];
                }
            };
        }
    }
}
