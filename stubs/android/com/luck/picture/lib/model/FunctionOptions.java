// Replacement for PictureSelector's options (no registry serves it). The system picker used here
// picks one file of the type given; the crop, compress, camera and theme options have no effect.
package com.luck.picture.lib.model;

public class FunctionOptions {
    int type;
    int selectMode;

    public static class Builder {
        private final FunctionOptions options = new FunctionOptions();

        /** 1 image, 2 video. */
        public Builder setType(int type) {
            options.type = type;
            return this;
        }

        /** 1 many, 2 one. */
        public Builder setSelectMode(int selectMode) {
            options.selectMode = selectMode;
            return this;
        }

        public Builder setCompress(boolean compress) {
            return this;
        }

        public Builder setMaxSelectNum(int maxSelectNum) {
            return this;
        }

        public Builder setFreeStyleCrop(boolean freeStyleCrop) {
            return this;
        }

        public Builder setThemeStyle(int color) {
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            return this;
        }

        public Builder setRotateEnabled(boolean rotateEnabled) {
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public FunctionOptions create() {
            return options;
        }
    }
}
