/*
 * JSON request body: an object whose data field holds the receiving store number, a page and a
 * page size. It is write-only; Gson serializes the private fields directly.
 */
package cn.lanletor.toolsproject.bean;

public class CommonRequest {
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String receivedStoreNo;
        private int page;
        private int size;

        public void setReceivedStoreNo(String receivedStoreNo) {
            this.receivedStoreNo = receivedStoreNo;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }
}
