/*
 * Keeps the ordered, observable list of images picked for a publish form. The list is capped at
 * maxCount, and a single add-button entry sits at the end while there is room for more. Callers
 * add local paths, report upload progress by path through markUploaded and setImageStatus, and
 * then read back local or remote paths, which leave out the add-button entry. A path-keyed cache
 * outlives removals and reset, so a path that is removed and added again gets back the same
 * ImageModel with whatever upload state it had. Every lookup checks the displayed list first and
 * the cache second.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.remark.image;

import android.databinding.ObservableArrayList;

import cn.velbetra.land.model.bean.ImageModel;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishImageManager
{
    public static final int DEFAULT_MAX_COUNT = 4;

    /**
     * Observable, so data-bound views are told of each add and remove; the add button, when
     * present, is kept as the last element.
     */
    private ObservableArrayList<ImageModel> images = new ObservableArrayList<>();
    /**
     * The same instance is removed and re-added rather than recreated, so remove(addButton) in
     * addImages finds it.
     */
    private ImageModel addButton = new ImageModel("", ImageModel.UpLoadStatus.ADD);
    public int maxCount = DEFAULT_MAX_COUNT;
    /**
     * Every model created in this class is stored here by local path and is never removed, not
     * even by reset.
     */
    private Map<String, ImageModel> cache = new HashMap<>();

    public PublishImageManager()
    {
        images.add(addButton);
    }

    public PublishImageManager(int maxCount)
    {
        this.maxCount = maxCount;
        images.add(addButton);
    }

    /**
     * When the path is already listed, the existing model is returned and nothing is inserted, so
     * a path never appears twice through this method.
     */
    public ImageModel addLocalImage(String localImagePath)
    {
        ImageModel imageModel = findImage(localImagePath);
        if (imageModel == null)
        {
            if (cache.containsKey(localImagePath) && cache.get(localImagePath) != null)
            {
                imageModel = cache.get(localImagePath);
                insertImage(imageModel);
                Logger.i("获取缓存图片");
            }
            else
            {
                // The new model is cached whether or not insertImage had room for it.
                imageModel = new ImageModel(localImagePath);
                insertImage(imageModel);
                cache.put(localImagePath, imageModel);
                Logger.i("新加图片");
            }
        }
        return imageModel;
    }

    /**
     * 插入图片
     */
    public void insertImage(ImageModel imageModel)
    {
        // At or over the cap, the new image can only replace the add button, and only when the
        // button is the last entry. For example, with maxCount 4 and three images plus the button,
        // the button goes and the list ends with four images. If the last entry is not the button,
        // nothing is inserted.
        if (images.size() >= maxCount)
        {
            if (images.get(images.size() - 1).getStatus() == ImageModel.UpLoadStatus.ADD)
            {
                images.remove(images.size() - 1);
                images.add(imageModel);
            }
        }
        else
        {
            // Below the cap, the image goes just before the add button so the button stays last;
            // if the last entry is not the button, nothing is inserted.
            if (images.get(images.size() - 1).getStatus() == ImageModel.UpLoadStatus.ADD)
            {
                images.add(images.size() - 1, imageModel);
            }
        }
    }

    /**
     * Paths that are already listed are skipped; the rest come from the cache or are created and
     * cached, and all of them are appended together before the add button is put back.
     */
    public void addImages(List<String> imagePaths)
    {
        List<ImageModel> imageModels = new ArrayList<>();
        for (int i=0; i< imagePaths.size(); i++)
        {
            if (findImage(imagePaths.get(i)) == null)
            {
                if (cache.containsKey(imagePaths.get(i)) && cache.get(imagePaths.get(i)) != null)
                {
                    imageModels.add(cache.get(imagePaths.get(i)));
                    Logger.i("添加缓存图片");
                }
                else
                {
                    ImageModel imageModel = new ImageModel(imagePaths.get(i));
                    imageModels.add(imageModel);
                    cache.put(imagePaths.get(i), imageModel);
                    Logger.i("添加新图片");
                }
            }
        }

        // The button is taken out first so that the count below covers images only. With maxCount
        // 4, two images and two new paths give 2 + 2 = 4, so the button is not restored. With one
        // new path the total is 3, below 4, so the button goes back at the end.
        images.remove(addButton);
        if (imageModels.size() + images.size() >= maxCount)
        {
            images.addAll(imageModels);
        }
        else
        {
            images.addAll(imageModels);
            images.add(addButton);
        }

    }

    /**
     * The model for the path is found in the list or the cache, or is created and cached, and then
     * gets the remote path and READY status. A model created here is not inserted into the list.
     */
    public ImageModel markUploaded(String localImagePath, String remoteImagePath)
    {
        ImageModel imageModel = findImage(localImagePath);
        if (imageModel == null)
        {
            if (cache.containsKey(localImagePath) && cache.get(localImagePath) != null)
            {
                imageModel = cache.get(localImagePath);
                Logger.i("图片上传OK");
            }
            else
            {
                imageModel = new ImageModel(localImagePath);
                cache.put(localImagePath, imageModel);
                Logger.i("缓存的图片上传OK");
            }
        }
        imageModel.setRemoteImagePath(remoteImagePath);
        imageModel.setStatus(ImageModel.UpLoadStatus.READY);
        return imageModel;
    }

    /**
     * Uses the same lookup order as markUploaded but changes no status and inserts nothing into
     * the list.
     */
    public ImageModel getOrCreateImage(String localImagePath)
    {
        ImageModel imageModel = findImage(localImagePath);
        if (imageModel == null)
        {
            if (cache.containsKey(localImagePath) && cache.get(localImagePath) != null)
            {
                imageModel = cache.get(localImagePath);
            }
            else
            {
                imageModel = new ImageModel(localImagePath);
                cache.put(localImagePath, imageModel);
            }
        }
        return imageModel;
    }

    /**
     * Works for paths that are not in the list too, because getOrCreateImage creates and caches a
     * model for them.
     */
    public void setImageStatus(String localImagePath, ImageModel.UpLoadStatus status)
    {
        ImageModel imageModel = getOrCreateImage(localImagePath);
        imageModel.setStatus(status);
    }

    /**
     * A linear search of the displayed list, add button included, using equals on the local path;
     * each entry's local path must be non-null.
     */
    private ImageModel findImage(String localImagePath)
    {
        for (int i=0; i< images.size(); i++)
        {
            if (images.get(i).getLocalImagePath().equals(localImagePath))
            {
                return images.get(i);
            }
        }
        return null;
    }

    /**
     * 删除图片
     */
    public void removeImage(ImageModel model)
    {
        // When the list is at most maxCount long and does not end with the add button, the button
        // is appended before the removal. For example, with maxCount 4 and four images, removing
        // one leaves three images followed by the button.
        if (images.size() <= maxCount && images.size() > 0)
        {
            if (images.get(images.size() - 1).getStatus() != ImageModel.UpLoadStatus.ADD)
            {
                images.add(addButton);
            }
        }
        images.remove(model);
    }

    public void removeImageByPath(String localImagePath)
    {
        for (ImageModel imageModel: images)
        {
            if (imageModel.getLocalImagePath().equals(localImagePath))
            {
                removeImage(imageModel);
                // Stopping at the first match keeps the for-each loop from carrying on over a list
                // that removeImage has just changed.
                break;
            }
        }

    }

    /**
     * 获取所有图片
     */
    public ObservableArrayList<ImageModel> getImages()
    {
        return images;
    }

    /**
     * Returns the local paths of every entry except the add button, in display order.
     */
    public ArrayList<String> getLocalPaths()
    {
        ArrayList<String> filePaths = new ArrayList<>();
        for (int i = 0; i < getImages().size(); i++)
        {
            if (getImages().get(i).getStatus() != ImageModel.UpLoadStatus.ADD)
            {
                filePaths.add(getImages().get(i).getLocalImagePath());
            }
        }
        return filePaths;
    }

    /**
     * Uses the same order as getLocalPaths, so index i in both lists refers to the same image.
     */
    public ArrayList<String> getRemotePaths()
    {
        ArrayList<String> filePaths = new ArrayList<String>();
        for (int i = 0; i < getImages().size(); i++)
        {
            if (getImages().get(i).getStatus() != ImageModel.UpLoadStatus.ADD)
            {
                filePaths.add(getImages().get(i).getRemoteImagePath());
            }
        }
        return filePaths;
    }

    /**
     * Leaves just the add button in the list; the cache is kept, so paths that were added before
     * come back with their old models.
     */
    public void reset()
    {
        images.clear();
        images.add(addButton);
    }

    public int getMaxCount()
    {
        return maxCount;
    }
}
