/*
 * Holds static OpenGL ES rendering state shared by all callers: projection, view and current model
 * matrices, a save stack for the model matrix, and the camera and light positions. setInitStack
 * must run before translate, rotate, scale, push or getFinalMatrix, because currMatrix is null
 * until then. setCamera and one of the projection setters fill the other two matrices.
 * getFinalMatrix composes projection × view × model.
 */
package com.pellatec.portraitlib.utlis;

import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

//存储变换矩阵的类
public class MatrixState
{
	/**
	 * Column-major 4x4 layout, as used by android.opengl.Matrix.
	 */
	private static float[] mProjMatrix = new float[16];//4x4矩阵 投影用 存储投影矩阵
	private static float[] mVMatrix = new float[16];//摄像机位置朝向矩阵
	public static float[] lightLocation=new float[]{0,0,0};//定位光光源位置
	private static FloatBuffer lightPositionFB;

    /**
     * Ten slots, with stackTop at -1 meaning empty. An eleventh push or a pop on an empty stack
     * throws ArrayIndexOutOfBoundsException.
     */
    public static float[][] mStack=new float[10][16];
    public static int stackTop=-1;
    public static ByteBuffer llbb= ByteBuffer.allocateDirect(3*4);//三个float而已

	public static float[] cameraLocation=new float[3];//摄像机位置
	private static float[] currMatrix;//当前变换矩阵
	//最终变换矩阵
	public static float[] mMVPMatrix = new float[16];
	//获取最终变换矩阵
	public static float[] getFinalMatrix() {
		// A fresh array on each call, so arrays returned earlier are not overwritten.
		mMVPMatrix=new float[16];
		// View × model first, then the projection is applied to that product.
		Matrix.multiplyMM(mMVPMatrix, 0, mVMatrix, 0, currMatrix, 0);
		Matrix.multiplyMM(mMVPMatrix, 0, mProjMatrix, 0, mMVPMatrix, 0);
		return mMVPMatrix;
	}
	//获取具体物体变换矩阵
	public static float[] getMMatrix() {
		// Returns the live array, so changes by the caller alter the current transform.
		return currMatrix;
	}
	public static FloatBuffer getLightPositionFB()
    {
        return  lightPositionFB;
    }

    //设置摄像机朝向
    public static void setCamera
            (
                    float cx,	//摄像机位置x
                    float cy,   //摄像机位置y
                    float cz,	//摄像机位置z
                    float tx,	//摄像机目标点x
                    float ty,   //摄像机目标点y
                    float tz,	//摄像机目标点z
                    float upx,	//摄像机UP向量X分量
                    float upy,	//摄像机UP向量Y分量
                    float upz	//摄像机UP向量Z分量
            )
            {
        Matrix.setLookAtM
                (
                        mVMatrix,
                        0,
                        cx,
                        cy,
                        cz,
                        tx,
                        ty,
                        tz,
                        upx,
                        upy,
                        upz
                );
    }

	
	//设置透视投影参数
	public static void setProjectFrustum
	(
			float left,		//near面的left  
			float right,    //near面的right    
			float bottom,   //near面的bottom  
			float top,      //near面的top    
			float near,		//near面距离  
			float far       //far面距离    
			)
	{
		// Perspective projection; near and far are distances along the view direction.
		Matrix.frustumM
		(
				mProjMatrix, 
				0, 
				left, 
				right, 
				bottom, 
				top,	
				                      near, 
				                        far
				                        );
	}
	
	//设置正交投影参数
	public static void setProjectOrtho
	(
			float left,		//near面的left  
			float right,    //near面的right    
			float bottom,   //near面的bottom  
			float top,      //near面的top    
			float near,		//near面距离  
			float far       //far面距离    
			) 
	{
		
		
		Matrix.orthoM
		(
				mProjMatrix, 
				0, 
				left, 
				right, 
				bottom, 
				top, 
				near, 
				far
	    );
	}
	
	//初始化变换矩阵
	public static void setInitStack()
	{
		currMatrix=new float[16];
		// Rotating by 0 degrees about x yields the identity matrix.
		Matrix.setRotateM(currMatrix, 0, 0, 1, 0, 0);
	}
	
	//平移
	public  static void translate(float x,float y,float z) {
		// translateM multiplies on the right, so later calls act on vertices before earlier ones.
		Matrix.translateM(currMatrix, 0, x, y, z);
	}
	
	
	
	//绕Z轴旋转，x、y、z参数不使用
	public static void rotate(float angle,float x,float y,float z) {
		// The axis arguments are ignored and the rotation is always about Z.
		Matrix.rotateM(currMatrix, 0, angle, 0, 0, 1);
	}
	
	public static void rotateM(float angle, float x, float y, float z)
    {
        Matrix.rotateM(currMatrix, 0, angle, x,y,z);
    }

    //设置旋转矩阵
    public static void setRotateM(float angel, float x, float y, float z)
    {
        // Replaces the whole current matrix, discarding earlier translate or scale steps.
        Matrix.setRotateM(currMatrix,0,angel,x,y,z);
    }
	
	public  static  void scale(float x,float y,float z)
	{
		Matrix.scaleM(currMatrix, 0, x, y, z);
	}
	
	
	public static void pushMatrix() {//矩阵堆栈当前指针+1然后复制当前矩阵到新的栈指针
		// Increments first, so the first push fills slot 0.
		stackTop++;
		// Copies values rather than the reference, so later changes to currMatrix leave the saved
		// copy intact.
		for(int i=0;i<16;i++) {
			mStack[stackTop][i]=currMatrix[i];
		}
	}

	
	public static void popMatrix() {//当前矩阵复制为栈顶矩阵然后堆栈指针减一
		for(int i=0;i<16;i++) {
			currMatrix[i]=mStack[stackTop][i];
		}
		stackTop--;
	}

    //设置光源位置
	public static void setLightLocation(float x,float y,float z)
	{
		lightLocation[0]=x;
		lightLocation[1]=y;
		lightLocation[2]=z;

        //分配直接内存的ByteBuffer
        ByteBuffer vbb = ByteBuffer.allocateDirect(lightLocation.length*4);
        // A new direct buffer is made on each call. Native byte order lets GL read the floats
        // directly.
        vbb.order(ByteOrder.nativeOrder());		//设置字节顺序
        lightPositionFB = vbb.asFloatBuffer();	//转换为float型缓冲
        lightPositionFB.put(lightLocation);		//向缓冲区中放入光源位置数据
        // Rewinds after put so GL reads from the first component.
        lightPositionFB.position(0);			//设置缓冲区起始位置
	}
	
}
