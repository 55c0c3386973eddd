// Stand-in for com.android.billingclient.api.QueryProductDetailsParams: the products (id and type)
// whose details are asked for, made with its Builder.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {
    private final List<Product> productList;

    private QueryProductDetailsParams(List<Product> productList) {
        this.productList = productList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    List<Product> getProductList() {
        return productList;
    }

    public static class Builder {
        private List<Product> productList;

        public Builder setProductList(List<Product> productList) {
            this.productList = productList;
            return this;
        }

        /**
         * No check is made here; the library rejects an empty list.
         */
        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(productList);
        }
    }

    public static class Product {
        private final String productId;

        private Product(String productId) {
            this.productId = productId;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        String getProductId() {
            return productId;
        }

        public static class Builder {
            private String productId;

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            /** The product's type ("inapp"); every product here is listed alike. */
            public Builder setProductType(String productType) {
                return this;
            }

            /**
             * The library throws when the id or type is unset; here neither is checked and the
             * type is dropped.
             */
            public Product build() {
                return new Product(productId);
            }
        }
    }
}
