/*
 * Holds a three-level result: an outer envelope with a success flag, a numeric result code, a
 * message and one DataEntity. DataEntity carries a record count and a list of ResultListEntity
 * entries, and each entry may in turn hold a list of ProductItemEntity lines. Every type is a
 * plain mutable holder with the implicit no-argument constructor, setters and getters, and no
 * validation. Any field never set reads as false, 0 or null. Callers reach item lines through
 * getData, getResultList and getProductItem, and any step of that chain can be null.
 */
package com.vallevex.shoubao.entity.product;

import java.util.List;

public class ProductDetailpage {

    /**
     * Defaults to false until set. Nothing here ties it to resultCode, so the two can disagree.
     */
    private boolean success;
    private int resultCode;
    private String resultMsg;
    /**
     * Null until setData is called. getData hands back this same reference rather than a copy.
     */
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

    /**
     * Static nested type, so it can be created without an outer ProductDetailpage instance.
     */
    public static class DataEntity {

        /**
         * Set independently of resultList, and nothing keeps it equal to the list size. A count of
         * 20 alongside a list of 10 entries is accepted as is.
         */
        private int recordCount;
        private List<ResultListEntity> resultList;

        public void setRecordCount(int recordCount) {
            this.recordCount = recordCount;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show through
         * getResultList.
         */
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
         * One entry of the result list. It mixes descriptive strings, int flags or counts, price
         * strings and an optional nested list of item lines.
         */
        public static class ResultListEntity {

            private String note;
            private String usedate;
            private String other;
            /**
             * An int field left unset reads as 0, which cannot be told apart from an explicit 0.
             * The same holds for overtime, storeId and count.
             */
            private int anytime;
            private String appointment;
            private String usetime;
            private String name;
            private String userule;
            private int overtime;
            private String bigurl;
            /**
             * Stays null unless setProductItem is called; an empty list and null are different
             * states here.
             */
            private List<ProductItemEntity> productItem;
            /**
             * The integral and price values are kept as Strings. Any arithmetic or comparison
             * needs the caller to parse them, and a null or non-numeric value fails at that point,
             * not here.
             */
            private String integral;
            private String originalIntegral;
            private String price;
            private String originalPrice;
            private String title;
            private int storeId;
            private String tel;
            /**
             * totalPrice is stored as given and never derived from price and count. For example,
             * price "10" with count 3 does not force totalPrice to "30".
             */
            private String totalPrice;
            private int count;

            public String getIntegral() {
                return integral;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public String getOriginalIntegral() {
                return originalIntegral;
            }

            public void setOriginalIntegral(String originalIntegral) {
                this.originalIntegral = originalIntegral;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getStoreId() {
                return storeId;
            }

            public void setStoreId(int storeId) {
                this.storeId = storeId;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setUsedate(String usedate) {
                this.usedate = usedate;
            }

            public void setOther(String other) {
                this.other = other;
            }

            public void setAnytime(int anytime) {
                this.anytime = anytime;
            }

            public void setAppointment(String appointment) {
                this.appointment = appointment;
            }

            public void setUsetime(String usetime) {
                this.usetime = usetime;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUserule(String userule) {
                this.userule = userule;
            }

            public void setOvertime(int overtime) {
                this.overtime = overtime;
            }

            public void setBigurl(String bigurl) {
                this.bigurl = bigurl;
            }

            public void setProductItem(List<ProductItemEntity> productItem) {
                this.productItem = productItem;
            }

            public String getNote() {
                return note;
            }

            public String getUsedate() {
                return usedate;
            }

            public String getOther() {
                return other;
            }

            public int getAnytime() {
                return anytime;
            }

            public String getAppointment() {
                return appointment;
            }

            public String getUsetime() {
                return usetime;
            }

            public String getName() {
                return name;
            }

            public String getUserule() {
                return userule;
            }

            public int getOvertime() {
                return overtime;
            }

            public String getBigurl() {
                return bigurl;
            }

            public List<ProductItemEntity> getProductItem() {
                return productItem;
            }

            /**
             * One item line inside an entry. All six fields are Strings, including quantity and
             * the two ids, so numeric use requires parsing.
             */
            public static class ProductItemEntity {

                private String note;
                private String quantity;
                private String price;
                private String productId;
                private String itemName;
                private String itemId;

                @Override
                public String toString() {
                    // Quotes note, quantity, price and itemName but prints productId and itemId
                    // bare, and null fields appear as the text null. With only note set to "x" the
                    // result is ProductItemEntity{note='x', quantity='null', price='null',
                    // productId=null, itemName='null', itemId=null}.
                    return "ProductItemEntity{" +
                            "note='" + note + '\'' +
                            ", quantity='" + quantity + '\'' +
                            ", price='" + price + '\'' +
                            ", productId=" + productId +
                            ", itemName='" + itemName + '\'' +
                            ", itemId=" + itemId +
                            '}';
                }

                public void setNote(String note) {
                    this.note = note;
                }

                public void setQuantity(String quantity) {
                    this.quantity = quantity;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getItemName() {
                    return itemName;
                }

                public void setItemName(String itemName) {
                    this.itemName = itemName;
                }

                public String getItemId() {
                    return itemId;
                }

                public void setItemId(String itemId) {
                    this.itemId = itemId;
                }

                public String getNote() {
                    return note;
                }

                public String getQuantity() {
                    return quantity;
                }

                public String getPrice() {
                    return price;
                }

                public String getProductId() {
                    return productId;
                }

                public void setProductId(String productId) {
                    this.productId = productId;
                }
            }
        }
    }
}
