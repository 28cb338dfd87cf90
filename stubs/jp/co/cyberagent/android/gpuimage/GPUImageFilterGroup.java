// Stand-in for the GPU filter library, not served: runs its filters on the CPU in the order added.
package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {

    private final List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    @Override
    void apply(int[] pixels, int width, int height) {
        for (GPUImageFilter filter : filters) {
            if (filter != null) {
                filter.apply(pixels, width, height);
            }
        }
    }
}
